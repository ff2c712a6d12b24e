/*
 * Holds one request's name, target URL, method code, optional body entity and the callback that
 * will receive its answer.
 */
package garteto.api;

import org.apache.http.HttpEntity;

/**
 * One queued request for ApiThread. httpMethod 1 is POST (with entity), 2 is GET. A GET that fails
 * on the network is dropped with no callback (an unreadable answer reaches onError); a failed POST
 * is parked in FishApi.waitingQueue.
 */
class PendingRequest {
	String requestName;
	String url;
	int httpMethod;
	HttpEntity entity;
	ResponseCallback callback;
	boolean isGet;
}
