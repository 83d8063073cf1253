/*
 * Builds HTTP requests and turns the network layer's INetCallBack results into UICallBack calls.
 * Each entry point makes a new HttpRequestHandler and passes it an anonymous adapter. The adapter
 * sends successes straight to onComplete, and reports failures with the method name or URL rather
 * than the network message, except on upload. The first buildRequest adds methodName to
 * CommonConstants.SERVER and handles system code -4 itself by sending a broadcast. The second
 * passes every system failure through. The upload path reports the error text and drops system
 * failures.
 */
package com.org.bestcandy.common.network;

import android.content.Context;
import android.content.Intent;

import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 构建http请求的工具类，在其他业务中重用
 *
 */
public class BuildRequest {
    /**
     * Created on the first call to instance() and returned on every later call.
     */
    private static BuildRequest CONNECTSERVICESINGLE = null;

    public static BuildRequest instance() {
        if (CONNECTSERVICESINGLE == null) {
            CONNECTSERVICESINGLE = new BuildRequest();
        }
        return CONNECTSERVICESINGLE;
    }

    /**
     * HttpRequestParams httpRequestParams;http请求参数，UICallBack
     * callback:监听返回结果，Class<T> obj :返回结果类型，Context
     * context:broadcastReceiver用的
     *
     * @param serviceName 业务名称
     * @param methodName  接口方法名，拼接在服务器地址后
     */
    public <T> void buildRequest(
            final HttpRequestParams httpRequestParams,
            final UICallBack callback, final Class<T> obj,
            final Context context,
            String serviceName, final String methodName) {
        // methodName is added with no separator, so any slash between the two must already be part
        // of SERVER or methodName.
        String serviceUrl = CommonConstants.SERVER + methodName;
        // A new handler for each call, so two requests share no handler state.
        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        httpRequestHandler.doHttpJSONRequest(httpRequestParams,
                new INetCallBack() {
                    //请求服务器成功时的网络成功
                    @Override
                    public void onSuccess(Object ob) {

                        // The result object goes through unchanged; its type comes from how the
                        // handler uses obj.
                        callback.onComplete(ob);
                    }

                    //网络请求出错时
                    @Override
                    public void onFail(String message) {
                        // The network error text is dropped; the UI gets methodName so it can tell
                        // which call failed.
                        callback.onFail(methodName);
                    }

                    //返回结果出错业务逻辑
                    @Override
                    public void onSysFail(int sysCode,
                                          String serverFailedMsg) {
                        // Code -4 is handled here and never reaches the UI callback.
                        switch (sysCode) {
                            case -4:
                                // With a null context, a -4 response produces no broadcast and no
                                // callback at all.
                                if (context != null) {
                                    // 退出账号
                                    Intent intent = new Intent();
                                    String packageName = context
                                            .getApplicationInfo().packageName;
                                    // The intent gets an action only when the running package
                                    // equals that name; otherwise it is broadcast with no action.
                                    if (StringUtil.isEquals(packageName,
                                            "com.org.bestcandy.candydoctor")) {
                                        intent.setAction("com.org.bestcandy.candydoctor");
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.sendBroadcast(intent);

                                }

                                break;

                            default:
                                // Every code other than -4 goes to the UI with the method name and
                                // the server's message.
                                callback.onSysFail(sysCode, methodName, serverFailedMsg
                                );
                                break;
                        }

                    }


                }, obj, context, serviceUrl);
    }

    /**
     * Uses requestUrl exactly as given, also as the name in failure reports, and gives -4 no
     * special handling.
     */
    public <T> void buildRequest(
            final HttpRequestParams httpRequestParams,
            final UICallBack callback, final Class<T> obj,
            final Context context,
            final String requestUrl) {
        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        httpRequestHandler.doHttpJSONRequest(httpRequestParams,
                new INetCallBack() {
                    @Override
                    public void onSuccess(Object ob) {
                        callback.onComplete(ob);
                    }

                    @Override
                    public void onFail(String message) {
                        callback.onFail(requestUrl);
                    }

                    @Override
                    public void onSysFail(int sysCode,
                                          String serverFailedMsg) {
                        // Every system code is forwarded, with the full URL as the method name.
                        callback.onSysFail(sysCode, requestUrl,
                                serverFailedMsg);
                    }

                }, obj, context, requestUrl);
    }

    /**
     * Sends file parts through doHttpRequest and takes no Context, unlike the JSON overloads.
     */
    public <T> void buildRequestUploadFile(
            final HttpRequestParams httpRequestParams,
            final Map<String, List<File>> fileParameters,
            final UICallBack callback, final Class<T> obj, String serverUrl) {
        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        httpRequestHandler.doHttpRequest(httpRequestParams, fileParameters,
                new INetCallBack() {
                    @Override
                    public void onSuccess(Object ob) {
                        callback.onComplete(ob);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Unlike the JSON overloads, the handler's error message is forwarded
                        // instead of a method name.
                        callback.onFail(errorMessage);
                    }

                    // 上传文件时不处理业务错误
                    @Override
                    public void onSysFail(int sysCode,
                                          String serverFailedMsg) {
                    }
                }, obj, serverUrl);
    }
}
