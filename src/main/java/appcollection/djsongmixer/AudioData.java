package appcollection.djsongmixer;

public class AudioData
{

    /**
     * Contains raw audio data for one sample.
     */
    public byte[] bytes;

    /**
     * Initializes a new instance of AudioData.
     */
    public AudioData(byte[] bytes_)
    {
        // Keeps the caller's array itself, so later changes to it show here.
        bytes = bytes_;
    }
}
