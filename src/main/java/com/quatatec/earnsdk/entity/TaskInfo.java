package com.quatatec.earnsdk.entity;

import java.util.List;

/**
 * The task list.
 */
public class TaskInfo {

    public List<Task> taskList;

    /** One task: its prize and today's progress (state 1 once done). */
    public static class Task {
        public int taskId;
        public String taskName;
        public int prizeNum;
        public int limitNum;
        public int finishNum;
        public int state;
    }
}
