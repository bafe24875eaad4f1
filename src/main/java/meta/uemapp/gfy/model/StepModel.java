/*
 * Stores one time span of step data: the day, the time, the step count and the span's start and
 * end. Every field is a String with no Gson annotations, and nothing here checks that start comes
 * before end or that the count is a number.
 */
package meta.uemapp.gfy.model;

import java.io.Serializable;

/**
 * 步数业务类
 */
public class StepModel implements Serializable {

  private static final long serialVersionUID = 6603812201428532182L;

  /**
   * 日期字符串
   */
  private String theDay;

  /**
   * 时间字符串
   */
  private String theTime;

  /**
   * 此段时间共运动了多少步
   */
  private String stepCount;

  /**
   * 此段时间开始时刻
   */
  private String stepStart;

  /**
   * 此段时间结束时刻
   */
  private String stepEnd;

  public String getTheDay() {
    return theDay;
  }

  public void setTheDay(String theDay) {
    this.theDay = theDay;
  }

  public String getTheTime() {
    return theTime;
  }

  public void setTheTime(String theTime) {
    this.theTime = theTime;
  }

  /**
   * Text, not a number; summing spans needs parsing first, and a null or non-numeric value makes
   * Integer.parseInt throw.
   */
  public String getStepCount() {
    return stepCount;
  }

  public void setStepCount(String stepCount) {
    this.stepCount = stepCount;
  }

  public String getStepStart() {
    return stepStart;
  }

  public void setStepStart(String stepStart) {
    this.stepStart = stepStart;
  }

  public String getStepEnd() {
    return stepEnd;
  }

  public void setStepEnd(String stepEnd) {
    this.stepEnd = stepEnd;
  }
}
