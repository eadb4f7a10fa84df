package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

/**
 * Node taking and giving received buffers (the audio and video decoders).
 */
public abstract class ModuleBBNode extends ModuleNode<InputBufferData, InputBufferData> {
}
