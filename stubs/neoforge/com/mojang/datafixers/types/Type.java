// Stand-in for DataFixerUpper's Type: the data fixer type of a block entity, which this port passes as null.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
