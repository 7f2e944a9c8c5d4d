package unnamed;

/**
 * One step that works on a block; the round classes keep their data in a shared CipherState.
 */
interface BlockTransform {

    void transform(byte[] input, byte[] output);
}
