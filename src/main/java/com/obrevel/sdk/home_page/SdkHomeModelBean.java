/*
 * Holds the home-page data: the customer service text, the answer, CPL and recommended task lists,
 * and the two red-dot flags. The helpers treat a null list the same as an empty one.
 */
package com.obrevel.sdk.home_page;

import java.util.ArrayList;

public class SdkHomeModelBean {
    public String customer_service;
    public ArrayList<TaskBean> cpl_list;
    public String obrevel_id;
    public ArrayList<TaskBean> recommend_list;
    public ArrayList<TaskBean> task_list;
    public boolean show_my_task_red_dot;
    public boolean show_sign_red_dot;

    /**
     * Returns a new list on each call, with answer tasks before CPL tasks. recommend_list is not
     * included.
     */
    public ArrayList<TaskBean> getAllTask() {
        ArrayList<TaskBean> allTasks = new ArrayList<>();
        if (task_list != null) {
            allTasks.addAll(task_list);
        }
        if (cpl_list != null) {
            allTasks.addAll(cpl_list);
        }
        return allTasks;
    }

    public boolean haveCplTask() {
        return cpl_list != null && !cpl_list.isEmpty();
    }

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

}
