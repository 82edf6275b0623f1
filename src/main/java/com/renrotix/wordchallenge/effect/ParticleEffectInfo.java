/*
 * Records each emitter's starting velocity and x-scale ranges under the emitter's name, and can
 * later write them back onto the emitters of an effect. Build it from the effect in its initial
 * state, then call applyTo whenever those ranges should be reset.
 */
package com.renrotix.wordchallenge.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.util.HashMap;
import java.util.Map;

public class ParticleEffectInfo {

    private Map<String, EmitterInfo> emitterToInitialValues;

    public ParticleEffectInfo(ParticleEffect particleEffect) {
        emitterToInitialValues = new HashMap<String, EmitterInfo>();
        for (ParticleEmitter emitter : particleEffect.getEmitters()) {
            // If two emitters share a name, the later one's snapshot replaces the earlier.
            emitterToInitialValues.put(emitter.getName(), new EmitterInfo(emitter));
        }
    }

    public void applyTo(ParticleEffect particleEffect) {
        for (ParticleEmitter emitter : particleEffect.getEmitters()) {
            EmitterInfo emitterInfo = emitterToInitialValues.get(emitter.getName());
            // Emitters whose name was not recorded are left as they are.
            if (emitterInfo != null) {
                // The one-argument setHigh and setLow set both the min and the max of that range
                // to the recorded max value.
                emitter.getXScale().setHigh(emitterInfo.getScaleHighMax());
                emitter.getXScale().setLow(emitterInfo.getScaleLowMax());
                emitter.getVelocity().setHigh(emitterInfo.getVelocityHighMax());
                emitter.getVelocity().setLow(emitterInfo.getVelocityLowMax());
            }
        }
    }

}
