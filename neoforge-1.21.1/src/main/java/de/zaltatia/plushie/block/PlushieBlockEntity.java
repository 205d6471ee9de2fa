package de.zaltatia.plushie.block;

import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlushieBlockEntity extends BlockEntity implements MenuProvider {
    
    public enum SkinLoadingStatus { NONE, LOADING, SUCCESS, FAILED }
    
    private String playerName = "";
    private boolean showNameTag = false;
    private boolean showSkinLayers = true;
    private boolean slimArms = false;
    private String skinUrl = "";
    
    // Not persisted - runtime only
    private transient SkinLoadingStatus skinLoadingStatus = SkinLoadingStatus.NONE;
    private transient long statusSetTime = 0;
    private static final long STATUS_DISPLAY_DURATION = 3000; // 3 seconds

    public PlushieBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PLUSHIE.get(), pos, state);
    }

    // Getters
    public String getPlayerName() {
        return playerName;
    }

    public boolean isShowNameTag() {
        return showNameTag;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public boolean isShowSkinLayers() {
        return showSkinLayers;
    }

    public boolean isSlimArms() {
        return slimArms;
    }
    
    /**
     * SUCCESS and FAILED expire lazily, on read. If one is set at time t, a read at t+3001 ms
     * returns NONE and stores it. NONE and LOADING never expire.
     */
    public SkinLoadingStatus getSkinLoadingStatus() {
        // Clear SUCCESS/FAILED after STATUS_DISPLAY_DURATION
        if ((skinLoadingStatus == SkinLoadingStatus.SUCCESS || skinLoadingStatus == SkinLoadingStatus.FAILED) 
                && System.currentTimeMillis() - statusSetTime > STATUS_DISPLAY_DURATION) {
            skinLoadingStatus = SkinLoadingStatus.NONE;
        }
        return skinLoadingStatus;
    }
    
    /**
     * Every call restarts the display timer, including LOADING, so the three seconds count from
     * the last status change.
     */
    public void setSkinLoadingStatus(SkinLoadingStatus status) {
        this.skinLoadingStatus = status;
        this.statusSetTime = System.currentTimeMillis();
    }

    // Setters with update and sync
    public void setPlayerName(String playerName) {
        // Null becomes an empty string, so saving never writes null.
        this.playerName = playerName != null ? playerName : "";
        this.setChanged();
        this.syncToClient();
    }

    public void setShowNameTag(boolean showNameTag) {
        this.showNameTag = showNameTag;
        this.setChanged();
        this.syncToClient();
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl != null ? skinUrl : "";
        this.setChanged();
        this.syncToClient();
    }

    public void setShowSkinLayers(boolean showSkinLayers) {
        this.showSkinLayers = showSkinLayers;
        this.setChanged();
        this.syncToClient();
    }

    public void setSlimArms(boolean slimArms) {
        this.slimArms = slimArms;
        this.setChanged();
        this.syncToClient();
    }

    // Batch update method
    public void updateAll(String playerName, boolean showNameTag, boolean showSkinLayers) {
        this.playerName = playerName != null ? playerName : "";
        this.showNameTag = showNameTag;
        this.showSkinLayers = showSkinLayers;
        this.setChanged();
        this.syncToClient();
    }

    private void syncToClient() {
        // Only the server sends updates; on the client the setters change local fields only. Flag
        // 3 notifies neighbours and sends the change to clients.
        if (this.level != null && !this.level.isClientSide) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString("PlayerName", this.playerName);
        tag.putBoolean("ShowNameTag", this.showNameTag);
        tag.putBoolean("ShowSkinLayers", this.showSkinLayers);
        tag.putBoolean("SlimArms", this.slimArms);
        tag.putString("SkinUrl", this.skinUrl);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.playerName = tag.getString("PlayerName");
        this.showNameTag = tag.getBoolean("ShowNameTag");
        // A missing key would read as false, so saves without this key keep the field's default of
        // true.
        this.showSkinLayers = tag.contains("ShowSkinLayers") ? tag.getBoolean("ShowSkinLayers") : true;
        this.slimArms = tag.getBoolean("SlimArms");
        this.skinUrl = tag.getString("SkinUrl");
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The sync tag uses the same keys as the save data, so clients receive every persisted
        // field.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        // Loading replaces every field. A key missing from the tag resets that field to its
        // default: ShowSkinLayers to true, the others to empty or false.
        this.loadAdditional(tag, registries);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(@NotNull Connection connection, @NotNull ClientboundBlockEntityDataPacket packet, HolderLookup.@NotNull Provider registries) {
        CompoundTag tag = packet.getTag();
        if (tag != null) {
            this.handleUpdateTag(tag, registries);
        }
    }

    @Override
    public @NotNull Component getDisplayName() {
        return Component.translatable("gui.sarosplayerplushiemodlite.plushie");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        return new PlushieMenu(containerId, playerInventory, this);
    }
}
