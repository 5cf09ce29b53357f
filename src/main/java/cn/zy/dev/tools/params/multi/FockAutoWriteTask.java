/*
 * Fork/join task that walks an object graph, calls the service's handField for each chosen field
 * that is still null, and returns how many were handled. compute processes its object, or each
 * element when the object is a List. For fields declared exactly as Set or List it forks a child
 * task per element, then joins all children after its own fields are done and adds their counts.
 */
package cn.zy.dev.tools.params.multi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RecursiveTask;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FockAutoWriteTask extends RecursiveTask<Integer> {
  protected Logger logger = LogManager.getLogger(FockAutoWriteTask.class);

  private Object taskObject;

  private IMultiAutoWriteService multiAutoWritePrperties;
  
  private Integer count = 0;

  public FockAutoWriteTask(Object taskObject, IMultiAutoWriteService multiAutoWritePrperties) {
    super();
    this.taskObject = taskObject;
    this.multiAutoWritePrperties = multiAutoWritePrperties;
  }

  private List<FockAutoWriteTask> childFockTasks = null;

  private boolean verification(Field field, Class<?> clazz){
    return this.multiAutoWritePrperties.verification(field, clazz);
  }

  private void handField(Field field, Object taskObject){
    this.multiAutoWritePrperties.handField(field, taskObject);
  }
  
  private List<FockAutoWriteTask> getChildFockTasks() {
    if (childFockTasks == null) {
      synchronized (taskObject) {
        if(childFockTasks == null){
          childFockTasks = new ArrayList<>();
        }
      }
    }
    return childFockTasks;
  }

  public FockAutoWriteTask(Object taskObject) {
    super();
    this.taskObject = taskObject;
  }

  private void simple(Object taskObject) {
    if (taskObject == null) {
      return;
    }
    List<Field> iFieldList = this.multiAutoWritePrperties.getFieldList(taskObject.getClass());
    for(Field field : iFieldList) {
      Class<?> clazz = field.getType();
      // Only the exact declared types Set and List recurse; a field declared as ArrayList or
      // Collection goes to verification like any other field.
      if( clazz.equals(Set.class) || clazz.equals(List.class) ) {
        // collection fields are processed element by element in forked subtasks
        try {
          Object results = FieldUtils.readField(field, taskObject, true);
          if( results == null ) {
            continue;
          }
          List<FockAutoWriteTask> childFockTasks = getChildFockTasks();
          for( Object object : (Collection<?>) results ) {
            FockAutoWriteTask iFockTask = new FockAutoWriteTask(object, this.multiAutoWritePrperties);
            childFockTasks.add(iFockTask);
            // Children start running at once but are joined only in compute, after every field of
            // this task has been visited.
            iFockTask.fork();
          }
        } catch (Exception e) {
          logger.error(e.getMessage(), e);
        }
      } else {
        if(verification(field,clazz)) {
          Object results;
          try {
            results = FieldUtils.readField(field, taskObject, true);
            // Only fields that are still null are filled; the count rises before handField, so a
            // call that throws is still counted.
            if( results == null ) {
              count += 1;
              handField(field, taskObject);
              
            }
          } catch (Exception e) {
            logger.error(e.getMessage(),e);
          }
        }
      }
    }
  }

  @Override
  protected Integer compute() { 
    if(taskObject instanceof List) {
      List<?> vobjectLists = (List<?>) taskObject;
      for(Object object : vobjectLists) {
        simple(object);
      }
    } else {
      simple(taskObject);
    }
    // An object with a List field of 3 items forks 3 children; if each child fills 1 field and the
    // object itself fills 2, compute returns 5.
    if( childFockTasks != null ) {
      for( FockAutoWriteTask iFockTask : childFockTasks ) {
        count += iFockTask.join();
      }
    }
    return count;
  }

}
