package com.pellario.neon.model;

public class ChannelInfo {
}
