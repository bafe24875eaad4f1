/*
 * Serializable Gson holder for the user profile and session fields that a login response returns:
 * identity, company and role, contact details, access flags and account status. Each field is
 * private, with one getter and one setter, and the JSON names come only from @SerializedName.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginModel implements Serializable {

    /**
     * Identifiers such as UserId, CompanyId and SessionId are kept as Strings, while RoleId,
     * PositionId, RecordId and OrgId are Integers, so the two kinds need different handling when
     * compared or parsed.
     */
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Account")
    private String account;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("PhotoFileName")
    private String photoFileName;
    /**
     * ChangedCompanyId and the IsChangedCompany flag are separate keys, and the code does not keep
     * them consistent with each other.
     */
    @SerializedName("ChangedCompanyId")
    private String changedCompanyId;
    /**
     * Flag fields carry an "is" prefix, but their accessors drop it (getChangedCompany,
     * setChangedCompany); Gson maps by the annotation, so the accessor names have no effect on the
     * JSON.
     */
    @SerializedName("IsChangedCompany")
    private Boolean isChangedCompany;
    /**
     * OrgCompanyId, CompanyId and OriginCompanyId are three distinct keys with three distinct
     * fields.
     */
    @SerializedName("OrgCompanyId")
    private String orgCompanyId;
    @SerializedName("CompanyId")
    private String companyId;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("Department")
    private String department;
    @SerializedName("RoleId")
    private Integer roleId;
    @SerializedName("PositionId")
    private Integer positionId;
    @SerializedName("RoleName")
    private String roleName;
    /**
     * Every Boolean here is boxed: a key missing from the response leaves null, and unboxing that
     * in a condition throws NullPointerException, so test for null or compare with Boolean.TRUE.
     */
    @SerializedName("IsReceivePushMsg")
    private Boolean isReceivePushMsg;
    /**
     * These keys begin with a lowercase "can", unlike most others; Gson matches them
     * case-sensitively, so they must keep this casing.
     */
    @SerializedName("canSearchDocument")
    private Boolean canSearchDocument;
    @SerializedName("canOnlineAsk")
    private Boolean canOnlineAsk;
    /**
     * The key is matched exactly as spelled, "canApplyBenifit", and its accessors keep that
     * spelling.
     */
    @SerializedName("canApplyBenifit")
    private Boolean canApplyBenifit;
    @SerializedName("AwardAccess")
    private Boolean awardAccess;
    @SerializedName("AdviceAccess")
    private Boolean adviceAccess;
    @SerializedName("CompetitionRulesAccess")
    private Boolean competitionRulesAccess;
    /**
     * Held as a plain String and stored in the object as it arrives, so it goes wherever this
     * object is logged or serialized.
     */
    @SerializedName("PwdPay")
    private String pwdPay;
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    @SerializedName("canContentApproval")
    private Boolean canContentApproval;
    /**
     * The accessor pair is getMultiOnline and setMultiOnline, without the "is" prefix.
     */
    @SerializedName("IsMultiOnline")
    private Boolean isMultiOnline;
    @SerializedName("canPublishMeeting")
    private Boolean canPublishMeeting;
    /**
     * The session id travels with the rest of the profile, so anyone holding this object can read
     * it.
     */
    @SerializedName("SessionId")
    private String sessionId;
    @SerializedName("Team")
    private String team;
    @SerializedName("ExUserId")
    private String exUserId;
    /**
     * WeUnionId, WeOpenId and WeOpenIdGzh are three independent String keys, and any of them may
     * be null.
     */
    @SerializedName("WeUnionId")
    private String weUnionId;
    @SerializedName("WeOpenId")
    private String weOpenId;
    @SerializedName("WeOpenIdGzh")
    private String weOpenIdGzh;
    @SerializedName("IsService")
    private Boolean isService;
    @SerializedName("OriginCompanyId")
    private String originCompanyId;
    @SerializedName("IsPublish")
    private Boolean isPublish;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("IsPublic")
    private Boolean isPublic;
    @SerializedName("IsAuditor")
    private Boolean isAuditor;
    @SerializedName("IsAcceptAgreement")
    private Boolean isAcceptAgreement;
    @SerializedName("Email")
    private String email;
    /**
     * RecordId and OrgId are Integers even though the company ids next to them are Strings.
     */
    @SerializedName("RecordId")
    private Integer recordId;
    @SerializedName("OrgId")
    private Integer orgId;
    @SerializedName("JrghCompany")
    private String jrghCompany;
    /**
     * The key uses an uppercase "NO", "EmpNO", and the field and accessors copy that casing.
     */
    @SerializedName("EmpNO")
    private String empNO;
    @SerializedName("Enabled")
    private Boolean enabled;
    /**
     * Kept as a String exactly as the server sends it; no date parsing takes place here.
     */
    @SerializedName("LoginLastTime")
    private String loginLastTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public String getChangedCompanyId() {
        return changedCompanyId;
    }

    public void setChangedCompanyId(String changedCompanyId) {
        this.changedCompanyId = changedCompanyId;
    }

    /**
     * Returns the boxed flag, which may be null.
     */
    public Boolean getChangedCompany() {
        return isChangedCompany;
    }

    public void setChangedCompany(Boolean changedCompany) {
        isChangedCompany = changedCompany;
    }

    public String getOrgCompanyId() {
        return orgCompanyId;
    }

    public void setOrgCompanyId(String orgCompanyId) {
        this.orgCompanyId = orgCompanyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Boolean getReceivePushMsg() {
        return isReceivePushMsg;
    }

    public void setReceivePushMsg(Boolean receivePushMsg) {
        isReceivePushMsg = receivePushMsg;
    }

    public Boolean getCanSearchDocument() {
        return canSearchDocument;
    }

    public void setCanSearchDocument(Boolean canSearchDocument) {
        this.canSearchDocument = canSearchDocument;
    }

    public Boolean getCanOnlineAsk() {
        return canOnlineAsk;
    }

    public void setCanOnlineAsk(Boolean canOnlineAsk) {
        this.canOnlineAsk = canOnlineAsk;
    }

    public Boolean getCanApplyBenifit() {
        return canApplyBenifit;
    }

    public void setCanApplyBenifit(Boolean canApplyBenifit) {
        this.canApplyBenifit = canApplyBenifit;
    }

    public Boolean getAwardAccess() {
        return awardAccess;
    }

    public void setAwardAccess(Boolean awardAccess) {
        this.awardAccess = awardAccess;
    }

    public Boolean getAdviceAccess() {
        return adviceAccess;
    }

    public void setAdviceAccess(Boolean adviceAccess) {
        this.adviceAccess = adviceAccess;
    }

    public Boolean getCompetitionRulesAccess() {
        return competitionRulesAccess;
    }

    public void setCompetitionRulesAccess(Boolean competitionRulesAccess) {
        this.competitionRulesAccess = competitionRulesAccess;
    }

    public String getPwdPay() {
        return pwdPay;
    }

    public void setPwdPay(String pwdPay) {
        this.pwdPay = pwdPay;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Boolean getCanContentApproval() {
        return canContentApproval;
    }

    public void setCanContentApproval(Boolean canContentApproval) {
        this.canContentApproval = canContentApproval;
    }

    public Boolean getMultiOnline() {
        return isMultiOnline;
    }

    public void setMultiOnline(Boolean multiOnline) {
        isMultiOnline = multiOnline;
    }

    public Boolean getCanPublishMeeting() {
        return canPublishMeeting;
    }

    public void setCanPublishMeeting(Boolean canPublishMeeting) {
        this.canPublishMeeting = canPublishMeeting;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getExUserId() {
        return exUserId;
    }

    public void setExUserId(String exUserId) {
        this.exUserId = exUserId;
    }

    public String getWeUnionId() {
        return weUnionId;
    }

    public void setWeUnionId(String weUnionId) {
        this.weUnionId = weUnionId;
    }

    public String getWeOpenId() {
        return weOpenId;
    }

    public void setWeOpenId(String weOpenId) {
        this.weOpenId = weOpenId;
    }

    public String getWeOpenIdGzh() {
        return weOpenIdGzh;
    }

    public void setWeOpenIdGzh(String weOpenIdGzh) {
        this.weOpenIdGzh = weOpenIdGzh;
    }

    public Boolean getService() {
        return isService;
    }

    public void setService(Boolean service) {
        isService = service;
    }

    public String getOriginCompanyId() {
        return originCompanyId;
    }

    public void setOriginCompanyId(String originCompanyId) {
        this.originCompanyId = originCompanyId;
    }

    public Boolean getPublish() {
        return isPublish;
    }

    public void setPublish(Boolean publish) {
        isPublish = publish;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The setter's parameter is named aPublic because "public" is a reserved word in Java.
     */
    public Boolean getPublic() {
        return isPublic;
    }

    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    public Boolean getAuditor() {
        return isAuditor;
    }

    public void setAuditor(Boolean auditor) {
        isAuditor = auditor;
    }

    public Boolean getAcceptAgreement() {
        return isAcceptAgreement;
    }

    public void setAcceptAgreement(Boolean acceptAgreement) {
        isAcceptAgreement = acceptAgreement;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJrghCompany() {
        return jrghCompany;
    }

    public void setJrghCompany(String jrghCompany) {
        this.jrghCompany = jrghCompany;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getEmpNO() {
        return empNO;
    }

    public void setEmpNO(String empNO) {
        this.empNO = empNO;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getLoginLastTime() {
        return loginLastTime;
    }

    public void setLoginLastTime(String loginLastTime) {
        this.loginLastTime = loginLastTime;
    }

    /**
     * Placed at the end of the class; its position has no effect, but the fixed value keeps older
     * serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 5593659688748163789L;
}
