/*
 * Copies four numbers out of a particle emitter when it is built: the high and low maximum of its
 * velocity and of its x scale. The getters return these fixed values, which ParticleEffectInfo
 * writes back onto emitters with the same name.
 */
package com.renrotix.wordchallenge.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

final class EmitterInfo {

    private float velocityHighMax;
    private float velocityLowMax;
    private float scaleHighMax;
    private float scaleLowMax;

    public EmitterInfo(ParticleEmitter emitter) {
        super();
        velocityHighMax = emitter.getVelocity().getHighMax();
        velocityLowMax = emitter.getVelocity().getLowMax();
        scaleHighMax = emitter.getXScale().getHighMax();
        scaleLowMax = emitter.getXScale().getLowMax();
    }

    public float getVelocityHighMax() {
        return velocityHighMax;
    }

    public float getVelocityLowMax() {
        return velocityLowMax;
    }

    public float getScaleHighMax() {
        return scaleHighMax;
    }

    public float getScaleLowMax() {
        return scaleLowMax;
    }

}
