package com.dratazo.viewer.application;

public interface Application {
}
