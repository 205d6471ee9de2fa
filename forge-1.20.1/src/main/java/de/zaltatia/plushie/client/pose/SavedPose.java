/*
 * Pairs a name with a PlushiePose and converts the pose to and from six three-element float
 * arrays, one per body part, which SavedPoseManager writes to and reads from JSON. The constructor
 * and getPose each build a new PlushiePose from the one they are given, so no caller is handed the
 * field object itself.
 */
package de.zaltatia.plushie.client.pose;

import de.zaltatia.plushie.block.PlushiePose;

import org.joml.Vector3f;

/**
 * Represents a saved pose with a name.
 */
public class SavedPose {
    private final String name;
    private final PlushiePose pose;
    
    /**
     * Stores a new PlushiePose built from the argument rather than the caller's object.
     */
    public SavedPose(String name, PlushiePose pose) {
        this.name = name;
        this.pose = new PlushiePose(pose);
    }
    
    public String getName() {
        return name;
    }
    
    public PlushiePose getPose() {
        // Return a copy to prevent mutation
        return new PlushiePose(pose);
    }
    
    // Helper getters for serialization
    public float[] getHeadRotation() {
        // Each rotation getter unpacks that part's Vector3f into a fresh array in x, y, z order,
        // the same order fromArrays reads back as indices 0, 1 and 2.
        Vector3f v = pose.getHeadRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    public float[] getBodyRotation() {
        Vector3f v = pose.getBodyRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    public float[] getLeftArmRotation() {
        Vector3f v = pose.getLeftArmRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    public float[] getRightArmRotation() {
        Vector3f v = pose.getRightArmRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    public float[] getLeftLegRotation() {
        Vector3f v = pose.getLeftLegRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    public float[] getRightLegRotation() {
        Vector3f v = pose.getRightLegRotation();
        return new float[] { v.x, v.y, v.z };
    }
    
    /**
     * Only indices 0 to 2 of each array are read. An array shorter than three throws
     * ArrayIndexOutOfBoundsException, and extra values are dropped. For example, head = {10, 20,
     * 30} becomes setHeadRotation(10, 20, 30).
     */
    public static SavedPose fromArrays(String name, float[] head, float[] body, 
                                      float[] leftArm, float[] rightArm, 
                                      float[] leftLeg, float[] rightLeg) {
        PlushiePose pose = new PlushiePose();
        pose.setHeadRotation(head[0], head[1], head[2]);
        pose.setBodyRotation(body[0], body[1], body[2]);
        pose.setLeftArmRotation(leftArm[0], leftArm[1], leftArm[2]);
        pose.setRightArmRotation(rightArm[0], rightArm[1], rightArm[2]);
        pose.setLeftLegRotation(leftLeg[0], leftLeg[1], leftLeg[2]);
        pose.setRightLegRotation(rightLeg[0], rightLeg[1], rightLeg[2]);
        // The assembled pose goes through the constructor, which wraps it in one more new
        // PlushiePose.
        return new SavedPose(name, pose);
    }
}
