/*
 * Callback ShopManager fires once catalog data is loaded and sorted.
 */
package garteto.data;

public interface ShopListener
{
    void onShopReady();
}
