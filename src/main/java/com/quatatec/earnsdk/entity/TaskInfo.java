package com.quatatec.earnsdk.entity;

/**
 * The task list.
 */
public class TaskInfo {
}
