/*
 * Chooses a TLS connection spec for each SSL socket attempt and decides whether a failed handshake
 * is worth retrying with a later spec. Specs are tried in list order, and each successful
 * selectSpec call moves nextModeIndex past the chosen spec, so a retry on a new socket starts from
 * the next one. isRecoverable marks later selections as fallback and allows a retry only when the
 * last selection saw another compatible spec ahead. The expected order is selectSpec, then
 * isRecoverable on failure, then selectSpec again.
 */
package net.melroro;

import net.http.ConnectionSpec;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * ConnectionSpecSelector：连接规则选择器，主要用于SSLSocket握手失败处理
 */
public final class ConnectionSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec not yet tried; it only grows, so no spec is chosen twice.
     */
    private int nextModeIndex = 0;
    /**
     * Set once any failure reaches isRecoverable, and passed to applyConnectionSpec on every later
     * selection.
     */
    private boolean isFallback;
    /**
     * Whether a spec after the chosen one also fits the socket; isRecoverable refuses a retry when
     * this is false.
     */
    private boolean isCompatible;
    
    //==============================================================================================
    // 构造函数
    //==============================================================================================
    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }
    
    //==============================================================================================
    // 内部工具
    //==============================================================================================
    private boolean hasCompatibleSpec(SSLSocket sslSocket) {
        // Starts at nextModeIndex, which selectSpec has already moved past the chosen spec. With
        // specs [A, B, C] and A chosen, only B and C are checked.
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(sslSocket)) {
                return true;
            }
        }
        return false;
    }
    
    //==============================================================================================
    // 公有方法
    //==============================================================================================
    
    /**
     * 连接器选择：
     * 1. 按顺序根据SSLSocket来选择合适的连接器，没有则抛出异常
     * 2. 判断SSLSocket可能的后续兼容性选择连接器
     * 3. 应用选中的连接规则
     */
    public ConnectionSpec selectSpec(SSLSocket sslSocket) throws UnknownServiceException {
        int i = nextModeIndex;
        ConnectionSpec spec = null;
        for (int size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec candidate = connectionSpecs.get(i);
            if (candidate.isCompatible(sslSocket)) {
                spec = candidate;
                nextModeIndex = i + 1;
                break;
            }
        }
        // Reached when the list is empty or no remaining spec fits the socket, for example once
        // every compatible spec has been used.
        if (spec == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        isCompatible = hasCompatibleSpec(sslSocket);
        Internal.instance.applyConnectionSpec(spec, sslSocket, isFallback);
        return spec;
    }
    
    /**
     * 处理可预见异常：
     * 1. 是否支持选择连接器
     * 2. 确定异常类型
     */
    public boolean isRecoverable(IOException e) {
        // Set before the checks, so even an unrecoverable failure makes later selections fallback.
        isFallback = true;
        if (!isCompatible) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        // A handshake failure caused by the certificate will not be fixed by trying another spec.
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        // Only handshake and SSL protocol errors are retried. Any other IOException returns false.
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException;
    }
}
