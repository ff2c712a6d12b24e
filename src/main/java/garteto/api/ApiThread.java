/*
 * Runs a daemon worker that drains FishApi.pendingQueue one PendingRequest at a time. It sleeps on
 * the queue's monitor while the queue is empty, then turns the request into a GET or POST, runs it
 * and parses the body into a JSONObject. On success the request's callback gets that JSON, and any
 * "events" object is passed to GameSession. Bad JSON leads to a retry dialog and the error
 * callback. Protocol and I/O errors park non-GET requests in FishApi.waitingQueue and post a UI
 * task. The loop ends when the thread is interrupted.
 */
package garteto.api;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.data.GameSession;
import garteto.net.HttpRequester;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

class ApiThread extends Thread {
  public ApiThread() {
    // As a daemon thread, this worker does not keep the process alive once the other threads have
    // ended.
    setDaemon(true);
  }

  public void run() {
    try {
      while (true) {

        // wait() returns only after a notify on this same queue monitor, or after an interrupt.
        // Anything that adds to pendingQueue must notify it, or this thread keeps sleeping.
        // The queue is checked under the monitor, so a request added just before the wait is
        // not missed.
        synchronized (FishApi.pendingQueue) {
          if (FishApi.pendingQueue.size() == 0) {
            FishApi.pendingQueue.wait();
          }
        }

        // The size is read outside the lock, but poll runs under it, so adding and removing
        // requests stays serialized with other users of the monitor.
        if (FishApi.pendingQueue.size() != 0) {
          HttpUriRequest request = null;
          PendingRequest pending = null;
          synchronized (FishApi.pendingQueue) {
            pending = (PendingRequest) FishApi.pendingQueue.poll();
          }
          
          // Each request gets its own DefaultHttpClient, so no connection state carries over from
          // one request to the next.
          HttpClient httpclient = new DefaultHttpClient();
          // method 2 is GET, method 1 is POST
          if (pending.httpMethod == 2) {
            request = new HttpGet(pending.url);            
          } else if (pending.httpMethod == 1) {            
            request = new HttpPost(pending.url);
            ((HttpPost) request).setEntity(pending.entity);
          }
          String responseBody = null;
          try {        	  
        	  FishApi.logResponse(pending.url, null, pending.requestName);
        	  try { GoogleAnalyticsTracker.getInstance().dispatch(); } catch (Exception e) {}
        	  responseBody = HttpRequester.readBody(httpclient.execute(request));
        	  
        	  JSONObject json = null;
        	  // A body whose top level is an array is wrapped as {"values": [...]}. A body that is
        	  // neither object nor array makes the JSONArray constructor throw a JSONException,
        	  // which the outer handler below catches.
        	  try {
        		  json = new JSONObject(responseBody);
        	  } catch(JSONException ex) {
        		  json = new JSONObject();
        		  JSONArray jarr = new JSONArray(responseBody);
        		  json.put("values", jarr);
        	  }
        	  
				// The callback runs on this worker thread, not the UI thread, and it runs before
				// the server's events are applied.
				if (pending.callback != null) {
				  pending.callback.onSuccess(json);
				}
				
				if(json.has("events"))
				{
					GameSession.getInstance().processEvents(json.getJSONObject("events"));
				}

				FishApi.logResponse(pending.url, json, pending.requestName);
          } catch(JSONException ex){	
				ex.printStackTrace();
				// Only non-GET requests get the retry dialog and the report. For example, a
				// 500-character body is cut to its first 200 characters, and a 50-character body
				// is sent whole.
				if (!pending.isGet) {
					BirdGame.getInstance().postToUiThread(new ApiRetryTask(this));
					if (responseBody != null) {
						try
					    {
							/** Report the start of the unparsable response body to the server. */
							String text = responseBody.substring(0, responseBody.length() >= 200 ? 200 : responseBody.length());
							FishApi.reportException(text, BirdGame.getInstance().context);
					    }
					    catch (Exception ex2)
					    {
					    }
					}
				}
				if (pending.callback != null) {
					pending.callback.onError(responseBody, ex);
				}
				FishApi.logResponse(pending.url, null, pending.requestName);
          } catch (ClientProtocolException cpex) {
        	cpex.printStackTrace();
          	if (!pending.isGet) {
          		// The contains check keeps a request from being parked twice in waitingQueue if it
          		// fails again.
          		if (!FishApi.waitingQueue.contains(pending)) FishApi.waitingQueue.add(pending);
          		BirdGame.getInstance().context.runOnUiThread(new ApiErrorTask(this, pending));
        	}
          } catch (IOException ioex) {
        	  ioex.printStackTrace();
        	  if (!pending.isGet) {
        		  if (!FishApi.waitingQueue.contains(pending)) FishApi.waitingQueue.add(pending);
        		  BirdGame.getInstance().context.runOnUiThread(new ApiDismissTask(this));
        	  }
          }

        }

        // interrupted() also clears the interrupt flag. An interrupt that arrives during wait()
        // instead throws InterruptedException, which ends the loop through the catch below.
        if (interrupted()) {
          break;
        }
      }
    } catch (InterruptedException e) {
      DebugLog.log("api is interapted " + e);
    }
  }
}
