package appcollection.djsongmixer;

public class FFTData
{

    /**
     * Contains raw fft data for one sample.
     */
    public byte[] bytes;

    /**
     * Initializes a new instance of FFTData.
     */
    public FFTData(byte[] bytes_)
    {
        // Keeps the caller's array itself, so later changes to it show here.
        bytes = bytes_;
    }
}
