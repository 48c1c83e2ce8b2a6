/*
 * Wraps one Apache MINA TCP connection and turns its asynchronous callbacks into blocking calls.
 * connect builds the connector once, starts a connect and waits on a semaphore that sessionOpened
 * releases, while close waits on another that sessionClosed releases. The I/O callbacks set and
 * clear ioSession, which isConnected and write check. The same callbacks pass decoded messages and
 * close events on to the listener.
 */
package com.elraro.sdk.m;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ClientMinaConnect extends IoHandlerAdapter{
	
	private NioSocketConnector nioSocketConnector = null;
	private IoSession ioSession = null;
	private IConnectListener connectListener;
	/**
	 * Released by sessionOpened; connect replaces it before each wait of up to 3 seconds.
	 */
	private Semaphore semConnect = new Semaphore(0);
	private Semaphore semClose = new Semaphore(0);
	public void close(){
		try {
			if(ioSession != null){
				// Closes immediately, dropping queued writes, then waits at most 1 second for
				// sessionClosed; a timeout does not stop the cleanup below.
				ioSession.close(true);
				try{
					semClose = new Semaphore(0);
					semClose.tryAcquire(1, TimeUnit.SECONDS);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				ioSession = null;
			}
			if(nioSocketConnector != null){
				nioSocketConnector.dispose();
				nioSocketConnector = null;
			}
		} catch (Exception e) {
		}
	}
	
	public boolean connect(String ip, int port, byte end){
		try {
			if(ioSession == null){
				if(nioSocketConnector == null){
					nioSocketConnector = new NioSocketConnector();
					LoggingFilter loggingFilter = new LoggingFilter();
					loggingFilter.setSessionClosedLogLevel(LogLevel.NONE);
					loggingFilter.setSessionCreatedLogLevel(LogLevel.NONE);
					loggingFilter.setSessionOpenedLogLevel(LogLevel.NONE);
					loggingFilter.setMessageReceivedLogLevel(LogLevel.NONE);
					loggingFilter.setMessageSentLogLevel(LogLevel.NONE);
					nioSocketConnector.getFilterChain().addLast("logger", loggingFilter);
					// Frames are encoded and decoded by the codec built from the caller's end
					// byte; the logging filter ahead of it has most of its event logs switched
					// off.
					nioSocketConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CommandCodecFactory(end)));
					nioSocketConnector.setConnectTimeoutMillis(3000);
					nioSocketConnector.getSessionConfig().setReuseAddress(true); 
					// After 60 seconds with no reads or writes, sessionIdle fires, which here only
					// calls the base class.
					nioSocketConnector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);
					nioSocketConnector.setHandler(this);
				}
				InetSocketAddress inetAddress = new InetSocketAddress(ip, port);
				nioSocketConnector.connect(inetAddress);
				semConnect = new Semaphore(0);
				// Returns false when no session opened within 3 seconds; the connector is kept for
				// a later attempt.
				boolean bRet = semConnect.tryAcquire(3, TimeUnit.SECONDS);
				if(!bRet)
					return false;
			}
			return true;
		} catch (Exception e) {
			Log.d("3215", "连接异常");
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		// Any session error disposes the connector and reports a close, so the next connect
		// rebuilds the connector and its filter chain.
		ioSession = null;
		if(nioSocketConnector != null){
			nioSocketConnector.dispose();
			nioSocketConnector = null;
		}
		if(connectListener != null){
			connectListener.onClose();
		}
		super.exceptionCaught(session, cause);
	}
	
	public boolean isConnected(){
		try {
			if(nioSocketConnector == null || ioSession == null)
				return false;
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if(connectListener != null){
			connectListener.messageReceived(message);
		}
		super.messageReceived(session, message);
	}
	
	@Override
	public void messageSent(IoSession session, Object message)
			throws Exception {
		super.messageSent(session, message);
		// Assumes each outgoing message is a byte array and logs it decoded as GB2312.
		Log.d("Connect2Control", "send = " + (new String((byte[])message, "GB2312")));
	}
	
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		ioSession = null;
		semClose.release();
		if(connectListener != null){
			connectListener.onClose();
		}
		super.sessionClosed(session);
	}
	
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
		// A linger of 0 makes closing reset the socket rather than wait for unsent data.
		cfg.setSoLinger(0); 
		super.sessionCreated(session);
	}
	
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		super.sessionIdle(session, status);
	}
	
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		ioSession = session;
		semConnect.release();
		super.sessionOpened(session);
	}
	
	public void setIConnectListener(IConnectListener connectListener) {
		this.connectListener = connectListener;
	}
	
	public boolean write(byte[] msg) {
		try {
			if(nioSocketConnector != null && ioSession != null){
				// The write is queued asynchronously; true means it was accepted, not delivered.
				ioSession.write(msg);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
