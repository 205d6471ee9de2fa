// Stand-in for DataFixerUpper (Type): not the real library; only what the mod needs (BlockEntityType.Builder.build(null)).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
