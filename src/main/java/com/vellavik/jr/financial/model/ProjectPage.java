/*
 * Holds one page of project listings together with the filter option lists for type, rate and
 * period, a separate newbie project and a page title. It extends PagedResult so that generic
 * paging code can read the projects through getData.
 */
package com.vellavik.jr.financial.model;

import com.vellavik.jr.financial.data.PagedResult;

import java.util.ArrayList;
import java.util.List;

public class ProjectPage extends PagedResult<Project> {
	private ArrayList<Project> projectList;
	private ArrayList<String> typeCondition;
	private ArrayList<String> rateCondition;
	private ArrayList<String> periodCondition;
	private Project newBieProject;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getTypeCondition() {
		return typeCondition;
	}

	public void setTypeCondition(ArrayList<String> typeCondition) {
		this.typeCondition = typeCondition;
	}

	public ArrayList<String> getRateCondition() {
		return rateCondition;
	}

	public void setRateCondition(ArrayList<String> rateCondition) {
		this.rateCondition = rateCondition;
	}

	public ArrayList<String> getPeriodCondition() {
		return periodCondition;
	}

	public void setPeriodCondition(ArrayList<String> periodCondition) {
		this.periodCondition = periodCondition;
	}

	public ArrayList<Project> getProjectList() {
		return projectList;
	}

	public void setProjectList(ArrayList<Project> projectList) {
		this.projectList = projectList;
	}

	public Project getNewBieProject() {
		return newBieProject;
	}

	public void setNewBieProject(Project newBieProject) {
		this.newBieProject = newBieProject;
	}

	/**
	 * Returns the projectList field itself, not a copy, so changes to the returned list change
	 * this page. It returns null if no list was set.
	 */
	@Override
	public List<Project> getData() {
		return this.projectList;
	}
}
