package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

/**
 * Node taking and giving audio packets (the audio captures).
 */
public abstract class ModuleAANode extends ModuleNode<OutDataAudio, OutDataAudio> {
}
