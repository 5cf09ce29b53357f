package cn.zy.dev.tools.params.multi;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthWriteWork {
  protected Logger logger = LogManager.getLogger(AuthWriteWork.class);

  public AuthWriteWork() {
    super();
  }

  /**
   * A new pool with parallelism 10 is created on every call. Interruption or a task failure is
   * logged, not rethrown; an interruption is kept in the thread's interrupt status.
   */
  public void authWork(Object result, IMultiAutoWriteService multiAutoWritePrperties) {
    ForkJoinPool forkjoinPool = new ForkJoinPool(10);
    FockAutoWriteTask task = new FockAutoWriteTask(result, multiAutoWritePrperties);
    Future<Integer> future = forkjoinPool.submit(task);
    try {
      Integer taskCount = future.get();
      logger.info(
          "auth write work result : " + result.getClass().getName() + "  exec task count : " + taskCount);
    } catch (InterruptedException | ExecutionException e) {
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      logger.error(e.getMessage(), e);
    }
  }

}
