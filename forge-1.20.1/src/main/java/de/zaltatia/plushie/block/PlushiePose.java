/*
 * Holds one X, Y, Z rotation vector for each of six body parts and writes them to a CompoundTag as
 * three floats per part. PlushieBlockEntity keeps one instance, takes incoming poses through the
 * copy constructor, and saves or restores it under its Pose key. The setters, reset and copyFrom
 * change the existing vectors in place, while loadFromNBT replaces them with new vector objects.
 */
package de.zaltatia.plushie.block;

import net.minecraft.nbt.CompoundTag;

import org.joml.Vector3f;

/**
 * PlushiePose - Transform data for a plushie's body parts.
 * Rotations are stored around each axis (X, Y, Z).
 */
public class PlushiePose {

    // Default/neutral pose (all zeros)
    private Vector3f headRotation = new Vector3f(0, 0, 0);
    private Vector3f bodyRotation = new Vector3f(0, 0, 0);
    private Vector3f leftArmRotation = new Vector3f(0, 0, 0);
    private Vector3f rightArmRotation = new Vector3f(0, 0, 0);
    private Vector3f leftLegRotation = new Vector3f(0, 0, 0);
    private Vector3f rightLegRotation = new Vector3f(0, 0, 0);

    public PlushiePose() {
    }

    /**
     * Makes a deep copy: each vector is newly allocated, so later edits to either pose do not
     * affect the other.
     */
    public PlushiePose(PlushiePose other) {
        this.headRotation = new Vector3f(other.headRotation);
        this.bodyRotation = new Vector3f(other.bodyRotation);
        this.leftArmRotation = new Vector3f(other.leftArmRotation);
        this.rightArmRotation = new Vector3f(other.rightArmRotation);
        this.leftLegRotation = new Vector3f(other.leftLegRotation);
        this.rightLegRotation = new Vector3f(other.rightLegRotation);
    }

    // Getters
    public Vector3f getHeadRotation() {
        // Returns the live vector, so changes made to it alter this pose directly. After
        // loadFromNBT, a reference obtained earlier no longer belongs to this pose.
        return headRotation;
    }

    public Vector3f getBodyRotation() {
        return bodyRotation;
    }

    public Vector3f getLeftArmRotation() {
        return leftArmRotation;
    }

    public Vector3f getRightArmRotation() {
        return rightArmRotation;
    }

    public Vector3f getLeftLegRotation() {
        return leftLegRotation;
    }

    public Vector3f getRightLegRotation() {
        return rightLegRotation;
    }

    // Setters
    public void setHeadRotation(float x, float y, float z) {
        headRotation.set(x, y, z);
    }

    public void setBodyRotation(float x, float y, float z) {
        bodyRotation.set(x, y, z);
    }

    public void setLeftArmRotation(float x, float y, float z) {
        leftArmRotation.set(x, y, z);
    }

    public void setRightArmRotation(float x, float y, float z) {
        rightArmRotation.set(x, y, z);
    }

    public void setLeftLegRotation(float x, float y, float z) {
        leftLegRotation.set(x, y, z);
    }

    public void setRightLegRotation(float x, float y, float z) {
        rightLegRotation.set(x, y, z);
    }

    // NBT serialization
    public void saveToNBT(CompoundTag tag) {
        // Keys are the part name plus an axis letter, for example "HeadX", "HeadY" and "HeadZ",
        // which gives 18 floats in total.
        saveVector("Head", headRotation, tag);
        saveVector("Body", bodyRotation, tag);
        saveVector("LeftArm", leftArmRotation, tag);
        saveVector("RightArm", rightArmRotation, tag);
        saveVector("LeftLeg", leftLegRotation, tag);
        saveVector("RightLeg", rightLegRotation, tag);
    }

    public void loadFromNBT(CompoundTag tag) {
        // Assigns new vectors instead of calling set, unlike reset and copyFrom, so references
        // taken earlier from the getters go stale.
        headRotation = loadVector("Head", tag);
        bodyRotation = loadVector("Body", tag);
        leftArmRotation = loadVector("LeftArm", tag);
        rightArmRotation = loadVector("RightArm", tag);
        leftLegRotation = loadVector("LeftLeg", tag);
        rightLegRotation = loadVector("RightLeg", tag);
    }

    private void saveVector(String name, Vector3f vec, CompoundTag tag) {
        tag.m_128350_(name + "X", vec.x);
        tag.m_128350_(name + "Y", vec.y);
        tag.m_128350_(name + "Z", vec.z);
    }

    private Vector3f loadVector(String name, CompoundTag tag) {
        // There is no existence check, so a missing key gives whatever the tag getter returns for
        // an absent float.
        float x = tag.m_128457_(name + "X");
        float y = tag.m_128457_(name + "Y");
        float z = tag.m_128457_(name + "Z");
        return new Vector3f(x, y, z);
    }

    public void reset() {
        // Zeroes the vectors in place, so references taken earlier from the getters stay attached
        // to this pose.
        headRotation.set(0, 0, 0);
        bodyRotation.set(0, 0, 0);
        leftArmRotation.set(0, 0, 0);
        rightArmRotation.set(0, 0, 0);
        leftLegRotation.set(0, 0, 0);
        rightLegRotation.set(0, 0, 0);
    }

    public void copyFrom(PlushiePose other) {
        // Copies values into the existing vectors, so this pose keeps its own objects and shares
        // none with other.
        headRotation.set(other.headRotation);
        bodyRotation.set(other.bodyRotation);
        leftArmRotation.set(other.leftArmRotation);
        rightArmRotation.set(other.rightArmRotation);
        leftLegRotation.set(other.leftLegRotation);
        rightLegRotation.set(other.rightLegRotation);
    }
}
