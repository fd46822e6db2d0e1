/*
 * Callback that hands an implementer a file path string through getCompressedimage.
 */
package com.LorveDex.interfaces;

public interface CompresedImageInterface {
    public void getCompressedimage(String filePath);
}
