-- Oilfield terms, loaded once by DBOpenHelper.onCreate.
CREATE TABLE oilfield_glossary (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, detail TEXT, isFavorite INTEGER DEFAULT 0);

INSERT INTO oilfield_glossary (_id, name, detail) VALUES (1, 'Annulus', 'The ring-shaped space between the drill string or tubing and the wall of the hole or casing around it.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (2, 'Blowout', 'An uncontrolled escape of formation fluids from a well at the surface.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (3, 'Blowout preventer', 'A stack of large valves on the wellhead that can seal the well when pressure control is lost.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (4, 'Casing', 'Steel pipe run into a drilled hole and cemented in place to hold the walls and isolate zones.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (5, 'Christmas tree', 'The set of valves and fittings on top of a completed well that controls the flow.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (6, 'Derrick', 'The tall steel framework over the well that carries the hoisting equipment.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (7, 'drill bit', 'The cutting tool at the bottom of the drill string.\nRoller cone and fixed cutter bits are the two main families.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (8, 'Drill pipe', 'Heavy seamless tubes screwed together to turn the bit and carry drilling fluid down to it.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (9, 'Fishing', 'Work done to recover tools or pipe that were lost or stuck in the hole.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (10, 'Kelly', 'A square or six-sided pipe that passes through the rotary table and turns the drill string.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (11, 'Kick', 'An unplanned flow of formation fluid into the wellbore, a warning sign of a possible blowout.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (12, 'Mud', 'Drilling fluid pumped down the pipe to cool the bit, lift cuttings and balance formation pressure.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (13, 'Mud logger', 'The person who watches the returning mud and cuttings for signs of oil and gas.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (14, 'Packer', 'A device that seals the space between tubing and casing at a chosen depth.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (15, 'Perforation', 'Holes shot through casing and cement so that fluids can flow from the formation into the well.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (16, 'Roughneck', 'A member of the drilling crew who works on the rig floor.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (17, 'Tripping', 'Pulling the drill string out of the hole or running it back in, for example to change the bit.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (18, 'Wellhead', 'The equipment at the top of the casing that supports the strings and seals the well.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (19, 'Workover', 'Repair or stimulation work on a well that is already producing.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (20, '3D seismic', 'A survey that images the rock layers below the ground in three dimensions.');
INSERT INTO oilfield_glossary (_id, name, detail) VALUES (21, 'Driller''s method', 'A way of killing a well in two circulations: first the kick is pumped out, then heavier mud is pumped in.');
