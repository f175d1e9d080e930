/*
 * Abstract hook whose single implementation lives in the static instance field. Package code such
 * as ConnectionSpecSelector calls connection, stream, route and header operations through it
 * instead of through concrete classes.
 */
package net.melroro;

import net.allocation.StreamAllocation;
import net.http.Address2;
import net.http.Connection;
import net.http.ConnectionSpec;
import net.http.Headers;
import net.http.OkHttpClient;
import net.stream.Stream;

import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

/**
 * Internal：连接中心
 */
public abstract class Internal {
    /**
     * Null until assigned. Callers such as selectSpec dereference it directly, so it must be set
     * before any connection is made.
     */
    public static Internal instance;
    /**
     * Named after OkHttpClient, so log settings for that logger name also apply here.
     */
    public static final Logger LOGGER = Logger.getLogger(OkHttpClient.class.getName());
    
    //==============================================================================================
    // 抽象方法
    //==============================================================================================
    
    /**
     * 添加报头
     */
    public abstract void addLenientHeader(Headers.Builder builder, String from);
    
    /**
     * 应用连接规则
     */
    public abstract void applyConnectionSpec(ConnectionSpec spec, SSLSocket sslSocket, boolean b);
    
    /**
     * 获取流
     */
    public abstract boolean acquireStream(Connection connection, Stream stream);
    
    /**
     * 获取一个新的Codec
     */
    public abstract Stream newCodec(Connection connection, Address2 address, StreamAllocation streamAllocation);
    
    /**
     * 得到路由库
     */
    public abstract RouteDatabase getRouteDatabase(OkHttpClient okHttpClient);
    
    /**
     * 放回连接
     */
    public abstract void putConnection(Connection connection, Stream stream);
    
    /**
     * 获取连接池
     */
    public abstract ConnectionPool getConnectionPool(Connection connection);
}
