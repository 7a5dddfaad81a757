/*
 * Keeps the last server task list in sTaskList, converted from InstallAppInfo to
 * InstallDetailInfo. getTaskPkgList filters it against the installed apps on every call, so the
 * result shrinks as apps get installed without a new fetch. getPkgList answers from that cache
 * unless refresh is set or the cache is empty, otherwise fetches through HttpApi and replaces the
 * cache before answering.
 */
package com.quatatec.earnsdk.install;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.earnsdk.entity.InstallAppInfo;
import com.quatatec.earnsdk.entity.InstallDetailInfo;
import com.quatatec.earnsdk.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The install tasks: the apps the server offers, less those already installed on the phone.
 */
public class InstallTaskManager {

    /**
     * Replaced as a whole by each successful fetch and never changed in place.
     */
    private static List<InstallDetailInfo> sTaskList = new ArrayList<>();

    /** The last fetched tasks, checked again against the installed apps. */
    public static List<InstallDetailInfo> getTaskPkgList() {
        // A new list each call: of three cached tasks with one app installed, two are returned.
        List<InstallDetailInfo> result = new ArrayList<>();
        for (InstallDetailInfo info : sTaskList) {
            if (!AppUtils.isAppInstalled(info.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /** Fetches the tasks from the server when refresh is set or none are held yet. */
    public static void getPkgList(final ApiCallback<List<InstallDetailInfo>> callback, boolean refresh) {
        // An empty cache forces a fetch even without refresh, so a server returning no tasks is
        // asked again on every call.
        if (!refresh && !sTaskList.isEmpty()) {
            // Answers synchronously, before getPkgList returns; the callback is used without a
            // null check.
            callback.onSuccess(getTaskPkgList());
            return;
        }
        HttpApi.getPkgList(new ApiCallback<List<InstallAppInfo>>() {
            @Override
            public void onSuccess(List<InstallAppInfo> list) {
                List<InstallDetailInfo> tasks = new ArrayList<>();
                // A null list from the server leaves the task list empty.
                if (list != null) {
                    for (InstallAppInfo app : list) {
                        InstallDetailInfo info = new InstallDetailInfo();
                        info.packageId = app.packageId;
                        info.packageName = app.packageName;
                        info.appName = app.appName;
                        info.downloadUrl = app.downloadUrl;
                        info.prizeNum = app.prizeNum;
                        tasks.add(info);
                    }
                }
                // Stored before answering so getTaskPkgList filters the new list.
                sTaskList = tasks;
                callback.onSuccess(getTaskPkgList());
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // A failed fetch keeps the previous cache.
                callback.onFailure(e, code, msg);
            }
        });
    }
}
