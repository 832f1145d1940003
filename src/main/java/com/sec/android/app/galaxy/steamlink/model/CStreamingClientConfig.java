/*
 * Holds the settings for one streaming client session as plain fields with defaults: 2 audio
 * channels, quality 2, a bitrate of -1, and audio, video, input streaming and hardware decoding
 * on, with the overlay and HEVC off. The framerate and resolution limits keep the int default of 0
 * until set. Each field has one getter and one setter that store and return the value unchanged,
 * with no range checks, so values of any kind can be written in any order.
 */
package com.sec.android.app.galaxy.steamlink.model;

public class CStreamingClientConfig {
    /**
     * Stays 2 until setAudio_channels is called; the setter takes any int, including zero or
     * negative values.
     */
    private int audio_channels = 2;
    /**
     * Audio, input and video streaming and hardware decoding start true, so a new config streams
     * everything unless a caller switches parts off.
     */
    private boolean enable_audio_streaming = true;
    private boolean enable_hardware_decoding = true;
    private boolean enable_input_streaming = true;
    /**
     * The overlay and HEVC start false and must be switched on explicitly.
     */
    private boolean enable_performance_overlay = false;
    private boolean enable_video_hevc = false;
    private boolean enable_video_streaming = true;
    /**
     * Starts at -1 rather than 0, which sets it apart from the framerate and resolution fields
     * that keep the int default of 0.
     */
    private int maximum_bitrate_kbps = -1;
    /**
     * The framerate limit is kept as a separate numerator and denominator, and both start at 0.
     */
    private int maximum_framerate_denominator;
    private int maximum_framerate_numerator;
    private int maximum_resolution_x;
    private int maximum_resolution_y;
    /**
     * Quality starts at 2, and like every field here it is written only through its setter.
     */
    private int quality = 2;

    public int getAudio_channels() {
        return this.audio_channels;
    }

    public boolean getEnable_audio_streaming() {
        return this.enable_audio_streaming;
    }

    public boolean getEnable_hardware_decoding() {
        return this.enable_hardware_decoding;
    }

    public boolean getEnable_input_streaming() {
        return this.enable_input_streaming;
    }

    public boolean getEnable_performance_overlay() {
        return this.enable_performance_overlay;
    }

    public boolean getEnable_video_hevc() {
        return this.enable_video_hevc;
    }

    public boolean getEnable_video_streaming() {
        return this.enable_video_streaming;
    }

    public int getMaximum_bitrate_kbps() {
        return this.maximum_bitrate_kbps;
    }

    public int getMaximum_framerate_denominator() {
        return this.maximum_framerate_denominator;
    }

    public int getMaximum_framerate_numerator() {
        return this.maximum_framerate_numerator;
    }

    public int getMaximum_resolution_x() {
        return this.maximum_resolution_x;
    }

    public int getMaximum_resolution_y() {
        return this.maximum_resolution_y;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setAudio_channels(int audio_channels) {
        this.audio_channels = audio_channels;
    }

    public void setEnable_audio_streaming(boolean enable_audio_streaming) {
        this.enable_audio_streaming = enable_audio_streaming;
    }

    public void setEnable_hardware_decoding(boolean enable_hardware_decoding) {
        this.enable_hardware_decoding = enable_hardware_decoding;
    }

    public void setEnable_input_streaming(boolean enable_input_streaming) {
        this.enable_input_streaming = enable_input_streaming;
    }

    public void setEnable_performance_overlay(boolean enable_performance_overlay) {
        this.enable_performance_overlay = enable_performance_overlay;
    }

    public void setEnable_video_hevc(boolean enable_video_hevc) {
        this.enable_video_hevc = enable_video_hevc;
    }

    public void setEnable_video_streaming(boolean enable_video_streaming) {
        this.enable_video_streaming = enable_video_streaming;
    }

    public void setMaximum_bitrate_kbps(int maximum_bitrate_kbps) {
        this.maximum_bitrate_kbps = maximum_bitrate_kbps;
    }

    public void setMaximum_framerate_denominator(int maximum_framerate_denominator) {
        this.maximum_framerate_denominator = maximum_framerate_denominator;
    }

    public void setMaximum_framerate_numerator(int maximum_framerate_numerator) {
        this.maximum_framerate_numerator = maximum_framerate_numerator;
    }

    public void setMaximum_resolution_x(int maximum_resolution_x) {
        this.maximum_resolution_x = maximum_resolution_x;
    }

    public void setMaximum_resolution_y(int maximum_resolution_y) {
        this.maximum_resolution_y = maximum_resolution_y;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
