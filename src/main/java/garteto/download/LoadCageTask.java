/*
 * Thread that runs loadCageResources for one cage and reports to the ResponseCallback on this
 * thread. It calls onSuccess(null) when loading finishes and onError(null, ex) for any exception.
 */
package garteto.download;

import garteto.api.ResponseCallback;
import garteto.birdland.Cage;

import org.json.JSONException;

class LoadCageTask extends Thread
{
    private final Cage cage;
    private final ProgressListener listener;
    private final ResponseCallback callback;
    
    LoadCageTask(final Cage cage, final ProgressListener listener, final ResponseCallback responseCallback) {
        this.cage = cage;
        this.listener = listener;
        this.callback = responseCallback;
    }
    
    @Override
    public void run() {
        try {
            CacheDownloader.loadCageResources(this.cage, this.listener);
            // onSuccess is reached only after loadCageResources has set cage.resourcesLoaded.
            this.callback.onSuccess(null);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.callback.onError(null, ex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.callback.onError(null, ex);
        }
    }
}
