/*
 * Callback carrying a position, weight text, two price ints, and a cart count as both int and
 * string.
 */
package com.LorveDex.interfaces;

public interface VariationResponseInterface {
    public void variationResponse(int position, String weight, int productPrice, int specialPrice, int cartCount, String cartCountText);

}
