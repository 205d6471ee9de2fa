/*
 * Keeps one shared in-memory list of named poses and mirrors it to a pretty-printed JSON array in
 * the config folder. getInstance creates the manager on its first call, and the constructor
 * resolves the file path and loads it. After that, savePose and deletePose rewrite the whole file
 * after every change. Names act as keys, compared with String.equals: saving a name first removes
 * every entry with that name. Each JSON entry is a name plus six [x, y, z] arrays that go through
 * SavedPose's array helpers.
 */
package de.zaltatia.plushie.client.pose;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import de.zaltatia.plushie.block.PlushiePose;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

/**
 * Manages saved poses - global storage across all plushies.
 */
public class SavedPoseManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CONFIG_FILE = "saros_plushie_poses.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * The file is read only when this is first created, so edits made to it on disk afterwards are
     * not picked up.
     */
    private static SavedPoseManager instance;
    /**
     * List order is both the file order and the load order. A name that is saved again moves to
     * the end.
     */
    private final List<SavedPose> savedPoses = new ArrayList<>();
    private final File configFile;
    
    private SavedPoseManager() {
        // Creates the config directory, with any parents, when it is absent, so the first save can
        // open the file.
        File configDir = new File(Minecraft.m_91087_().f_91069_, "config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        this.configFile = new File(configDir, CONFIG_FILE);
        // Loading runs in the constructor, so the list is filled before getInstance first returns.
        loadFromFile();
    }
    
    public static SavedPoseManager getInstance() {
        if (instance == null) {
            instance = new SavedPoseManager();
        }
        return instance;
    }
    
    /**
     * A new list is returned, so callers cannot add or remove entries without going through the
     * file-writing methods. The SavedPose objects inside are shared.
     */
    public List<SavedPose> getAllPoses() {
        return new ArrayList<>(savedPoses);
    }
    
    /**
     * Replace-then-append: with the list [A, B], savePose("A", p) gives [B, A'], and then the file
     * is rewritten.
     */
    public void savePose(String name, PlushiePose pose) {
        // Remove existing pose with same name
        savedPoses.removeIf(p -> p.getName().equals(name));
        
        // Add new pose
        savedPoses.add(new SavedPose(name, pose));
        
        saveToFile();
    }
    
    /**
     * Returns the first entry with an exactly equal, case-sensitive name, or null if there is
     * none.
     */
    public SavedPose getPose(String name) {
        return savedPoses.stream()
            .filter(p -> p.getName().equals(name))
            .findFirst()
            .orElse(null);
    }
    
    /**
     * Removing a name that is not present still rewrites the file with the unchanged list.
     */
    public void deletePose(String name) {
        savedPoses.removeIf(p -> p.getName().equals(name));
        saveToFile();
    }
    
    public boolean poseExists(String name) {
        return savedPoses.stream().anyMatch(p -> p.getName().equals(name));
    }
    
    /**
     * Writes the whole list on each call. An IOException is only logged, so the in-memory list
     * keeps the change even when the file does not.
     */
    private void saveToFile() {
        try (FileWriter writer = new FileWriter(configFile)) {
            JsonArray array = new JsonArray();
            
            for (SavedPose pose : savedPoses) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name", pose.getName());
                
                // Save as arrays
                obj.add("head", toJsonArray(pose.getHeadRotation()));
                obj.add("body", toJsonArray(pose.getBodyRotation()));
                obj.add("leftArm", toJsonArray(pose.getLeftArmRotation()));
                obj.add("rightArm", toJsonArray(pose.getRightArmRotation()));
                obj.add("leftLeg", toJsonArray(pose.getLeftLegRotation()));
                obj.add("rightLeg", toJsonArray(pose.getRightLegRotation()));
                
                array.add(obj);
            }
            
            GSON.toJson(array, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save poses", e);
        }
    }
    
    private void loadFromFile() {
        // No file yet, as on a first run, leaves the list empty.
        if (!configFile.exists()) {
            return;
        }
        
        try (FileReader reader = new FileReader(configFile)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            savedPoses.clear();
            
            // Any exception (a missing key, a wrong type, a top level that is not an array) ends
            // the loop and is logged. Entries added before the bad one stay in the list.
            for (JsonElement element : array) {
                JsonObject obj = element.getAsJsonObject();
                String name = obj.get("name").getAsString();
                
                float[] head = fromJsonArray(obj.getAsJsonArray("head"));
                float[] body = fromJsonArray(obj.getAsJsonArray("body"));
                float[] leftArm = fromJsonArray(obj.getAsJsonArray("leftArm"));
                float[] rightArm = fromJsonArray(obj.getAsJsonArray("rightArm"));
                float[] leftLeg = fromJsonArray(obj.getAsJsonArray("leftLeg"));
                float[] rightLeg = fromJsonArray(obj.getAsJsonArray("rightLeg"));
                
                savedPoses.add(SavedPose.fromArrays(name, head, body, leftArm, rightArm, leftLeg, rightLeg));
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load poses", e);
        }
    }
    
    private JsonArray toJsonArray(float[] arr) {
        JsonArray jsonArr = new JsonArray();
        for (float f : arr) {
            jsonArr.add(f);
        }
        return jsonArr;
    }
    
    /**
     * The length follows the JSON, so a part with fewer than three numbers passes here and fails
     * later in SavedPose.fromArrays.
     */
    private float[] fromJsonArray(JsonArray arr) {
        float[] result = new float[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            result[i] = arr.get(i).getAsFloat();
        }
        return result;
    }
}
