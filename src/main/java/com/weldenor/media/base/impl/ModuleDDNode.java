package com.weldenor.media.base.impl;

import com.weldenor.media.base.ModuleNode;

/**
 * Node taking and giving video frames (the video captures).
 */
public abstract class ModuleDDNode extends ModuleNode<OutDataVideo, OutDataVideo> {
}
