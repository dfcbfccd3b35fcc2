package com.fennetro.core.net;

/**
 * 网络请求回调
 */
public interface NetCallBack<T> {

    /**
     * 原始网络请求结果，在解析之前回调
     * 如果为true，不再进行解析；为false 继续解析并回调其他方法
     */
    public boolean original(String rsp);


    /**
     * Called once from NetSubscriber.onStart, before the request runs and after the data type has
     * been read from this callback's type argument.
     */
    public void start();

    /* 方法描述: 请求完成
     */
    public void complete();

    /**
     * 方法描述: 请求成功之后处理~接口返回码为200时回调
     *
     * @param msg  后台返回的提示信息
     * @param code 数据返回的code
     * @param data 解析后的数据内容
     * @param rsp  原始返回数据
     */
    public void success(String code, String msg, T data, String rsp);

    /**
     * 方法描述:返回原始数据
     * 接口返回码为200时回调，返回未经解析的原始数据
     *
     * @param code 数据返回的code
     * @param msg  后台返回的提示信息
     * @param data 原始返回数据
     */
    public void success(String code, String msg, String data);


    /**
     * 方法描述:
     * 接口返回错误码不为200、返回结果为空、解析失败或请求异常的时候进行回调处理
     */
    public void error(String code, String message);

}
