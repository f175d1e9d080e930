/*
 * Contract for encoding and sending HTTP/2 frames, mirroring FrameReader's handler with one method
 * per frame type. It adds the connection preface, a settings acknowledgement and flush.
 */
package app.http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
  /**
   * Under HTTP/2, the connection preface must be sent before any other frame.
   */
  void connectionPreface() throws IOException;

  void ackSettings(Settings peerSettings) throws IOException;

  void data(boolean outFinished, int streamId, p4.c_2 source, int byteCount)
      throws IOException;

  int maxDataLength();

  void settings(Settings okHttpSettings) throws IOException;

  void flush();

  void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
      List<Header> headerBlock) throws IOException;

  void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders) throws IOException;

  void rstStream(int streamId, ErrorCode errorCode);

  /**
   * reply marks a PING acknowledgement; payload1 and payload2 form the 8-byte opaque payload.
   */
  void ping(boolean reply, int payload1, int payload2) throws IOException;

  void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData);

  void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
