package com.LorveDex.interfaces;

public interface VariationResponseInterface {
    public void variationResponse(int position, String name, int mrp, int cut, int variationId, String tag);

}
