/*
 * Contract for decoding HTTP/2 frames from a connection. readConnectionPreface handles the
 * connection preface, then nextFrame passes decoded frames to a FrameHandler. The handler's
 * callbacks correspond to the HTTP/2 frame types.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameReader extends Closeable {

  void readConnectionPreface() throws IOException;

  boolean nextFrame(FrameHandler handler) throws IOException;

  interface FrameHandler {
    void data(boolean inFinished, int streamId, p4.e_2 source, int length)
        throws IOException;

    void headers(boolean inFinished, boolean outFinished,
        int streamId, int associatedStreamId, List<Header> headerBlock, HeadersMode headersMode);

    void rstStream(int streamId, ErrorCode errorCode);

    void settings(boolean clearPrevious, Settings settings);

    /**
     * The two ints together carry the PING frame's 8-byte opaque payload.
     */
    void ping(boolean ack, int payload1, int payload2);

    void goAway(int lastGoodStreamId, ErrorCode errorCode, p4.f_2 debugData);

    void windowUpdate(int streamId, long windowSizeIncrement);

    void priority(int streamId, int streamDependency, int weight, boolean exclusive);

    void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders);

    void ackSettings();
  }
}
