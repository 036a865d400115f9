// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime;

import com.contivo.mixedruntime.model.Block;

/**
 * Names the blocks that a target block depends on.
 */
public class DependencyAnalyzer {

    /**
     * The kinds of dependency.
     */
    public enum DependencyType {
        SOURCE
    }

    /**
     * A dependency on a block.
     */
    public static class Dependency {

        private final Block block;

        /**
         * @param block
         *          the block depended on
         * @param type
         *          the kind of dependency
         * @param index
         *          the index of the input that holds the block
         */
        public Dependency(Block block, DependencyType type, int index) {
            this.block = block;
        }

        public Block getBlock() {
            return block;
        }
    }
}
