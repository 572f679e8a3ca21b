// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity implements AttachmentTarget {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState blockState;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = pos; blockState = state; }
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }
    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    /**
     * Does nothing here; Minecraft marks the chunk for saving and updates neighbours.
     */
    public void setChanged() { }
    protected void loadAdditional(ValueInput input) { }
    protected void saveAdditional(ValueOutput output) { }

    public final CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        tag.data().put("fabric:attachments", saveAttachments());
        return tag;
    }

    public final void loadWithComponents(CompoundTag tag) {
        loadAdditional(tag);
        loadAttachments((Map<net.minecraft.resources.Identifier, Object>) tag.data().get("fabric:attachments"));
    }
}
