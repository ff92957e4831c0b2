// Stand-in for the Glympse SDK controls (com.glympse.android.controls), which no registry serves.
package com.glympse.android.controls;

public interface GTimeProvider {
    long getTime();
}
