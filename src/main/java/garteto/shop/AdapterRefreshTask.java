/*
 * Posted by PetLabAdapter.registerRefresh; when run, it tells the host panel's adapter that its
 * data changed.
 */
package garteto.shop;

class AdapterRefreshTask implements Runnable {
    final PetLabAdapter owner;
    
    AdapterRefreshTask(final PetLabAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.host.adapter.notifyDataSetChanged();
    }
}
