package com.beldalix.vn.common.effects;

/**
 * Marker type of the effects kept in CommonDiamond.checkCellEffect and GameLogic.effects.
 * No method of it is called.
 */
public interface IEffect {
}
