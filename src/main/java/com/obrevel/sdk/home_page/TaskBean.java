/*
 * Describes one task entry. Its state and task_type are plain int codes that the helper methods
 * compare against fixed values, and it is Serializable.
 */
package com.obrevel.sdk.home_page;

import java.io.Serializable;

public class TaskBean implements Serializable{

    public String apkname;
    public String app_name;
    public String subtitle;

    public int task_type;//0图文 1截图 2CPL
    public String failReason;

    public String reward;

    public String task_id;
    public boolean easy;
    public boolean mine;
    public String app_logo;
    public String checkTime;
    public String date;
    public String rewardGained;
    /**
     * Codes 0 to 5 match the six state helpers, one each. Any other value makes all of them return
     * false.
     */
    public int state;

    public boolean isSignState() {
        return state == 0;
    }

    public boolean isOngoingState() {
        return state == 1;
    }

    public boolean isCheckingState() {
        return state == 2;
    }

    public boolean isReUploadState() {
        return state == 3;
    }

    public boolean isSuccessState() {
        return state == 4;
    }

    public boolean isFailState() {
        return state == 5;
    }

    public boolean isQuestionTask() {
        return task_type == 0;
    }

    public boolean isScreenshotTask() {
        return task_type == 1;
    }

    public boolean isCplTask() {
        return task_type == 2;
    }

    public int remainTime;

    /**
     * True for codes 0 and 1. CPL tasks (2) and unknown codes return false.
     */
    public boolean isQuestionOrScreenshotTask() {
        return task_type == 0 || task_type == 1;
    }
}
