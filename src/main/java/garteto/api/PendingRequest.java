package garteto.api;

import org.apache.http.HttpEntity;

/**
 * One queued request for ApiThread. httpMethod 1 is POST (with entity), 2 is GET. A failed GET is
 * dropped with no callback; a failed POST is parked in FishApi.waitingQueue.
 */
class PendingRequest {
	String requestName;
	String url;
	int httpMethod;
	HttpEntity entity;
	ResponseCallback callback;
	boolean isGet;
}
