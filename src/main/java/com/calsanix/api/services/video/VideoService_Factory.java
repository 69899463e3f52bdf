/*
 * Supplies VideoService objects: every get() takes a VideoApi from the stored provider and passes
 * it through newInstance() to the VideoService constructor. Callers can also use newInstance()
 * directly with an API they already hold.
 */
package com.calsanix.api.services.video;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoService_Factory implements Provider<VideoService> {
  private final Provider<VideoApi> videoApiProvider;

  public VideoService_Factory(Provider<VideoApi> videoApiProvider) {
    this.videoApiProvider = videoApiProvider;
  }

  @Override
  public VideoService get() {
    return newInstance(videoApiProvider.get());
  }

  public static VideoService_Factory create(Provider<VideoApi> videoApiProvider) {
    return new VideoService_Factory(videoApiProvider);
  }

  public static VideoService newInstance(VideoApi service) {
    return new VideoService(service);
  }
}
