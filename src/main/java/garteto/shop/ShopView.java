package garteto.shop;

/**
 * The type of the tank's unused uiStage field.
 */
public class ShopView {
}
