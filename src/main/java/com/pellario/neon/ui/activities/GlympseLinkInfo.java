/*
 * Label and value pair held together with the Glympse viewer activity that made it.
 */
package com.pellario.neon.ui.activities;

public final class GlympseLinkInfo {
  final GlympseViewerActivity activity;
  public final String label;
  public final String value;

  public GlympseLinkInfo(final GlympseViewerActivity activity, final String label,
      final String value) {
    this.activity = activity;
    this.label = label;
    this.value = value;
  }
}
