/*
 * Holds one process-wide fixed pool of 100 threads behind getInstance; it runs Runnables without a
 * result, or Boolean Callables whose FutureTask the caller can wait on, and ignores null tasks.
 */
package meta.helpernu;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class threadPoolManager {
    private static final threadPoolManager instance = new threadPoolManager();
    private ExecutorService threadPool = Executors.newFixedThreadPool(100);

    public static threadPoolManager getInstance() {
        return instance;
    }

    //添加异步任务
    public void addTask(Runnable runnable){
        if(runnable!=null){
            try{
                // Any exception from execute, such as a rejection, is swallowed and the task never
                // runs.
                threadPool.execute(runnable);
            }catch(Exception ex){
            }
        }
    }

    //添加异步任务，并获取返回结果
    public FutureTask addTaskCallback(Callable<Boolean> callerTask ){
        if(callerTask==null)
            return null;

        FutureTask futureTask = new FutureTask(callerTask);
        threadPool.submit(futureTask);
        return futureTask;
    }
}
