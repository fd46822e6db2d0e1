package com.LorveDex.interfaces;

public interface VarientInterface {
    public void variationResponse(int position, String name, int mrp, int cut, int stockStatus, String type, int vartientId);

}
