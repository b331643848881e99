package com.SYVELIX;

/**
 * Receives running byte counts from a coder so callers can report progress on long compress or
 * decompress runs.
 */
public interface ICodeProgress {

    /**
     * <summary>
     * Callback for code progress
     * </summary>
     * <param name="inSize">
     * Processed input size
     * </param>
     * <param name="outSize">
     * Processed output size
     * </param>
     */
    public void SetProgress(long inSize, long outSize);
}
