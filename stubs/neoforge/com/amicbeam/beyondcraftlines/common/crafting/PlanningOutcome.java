// Stand-in for Beyond Craftlines' PlanningOutcome: how a planning run ended.
package com.amicbeam.beyondcraftlines.common.crafting;

public enum PlanningOutcome { READY, MISSING_INPUTS }
